package app.autoclose

import androidx.sqlite.db.SupportSQLiteOpenHelper
import e9.SqliteOpenHelper.Configuration2
import e9.SqliteOpenHelper.OpenHelperFactory

/**
 * An implementation of the [SupportSQLiteOpenHelper.OpenHelperFactory] that wraps another
 * such factory in a [AutoClosingOpenHelper].
 */
class AutoClosingOpenHelperFactory(
    private val delegate: OpenHelperFactory,
    private val autoCloser: AutoCloser
) : OpenHelperFactory {

    /**
     * Each call creates a fresh delegate helper and wraps it, but every wrapper shares the same
     * autoCloser.
     */
    override fun create(configuration: Configuration2): AutoClosingOpenHelper {
        return AutoClosingOpenHelper(
            delegate.create(configuration),
            autoCloser
        )
    }
}
