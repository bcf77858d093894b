package text.spans

// Shared "false" result, used when EmojiCompat is not configured or fails to load.
internal val falseResult: BooleanResult = BooleanResult(false)
