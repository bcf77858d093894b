package text.spans

import ru.c1_2

/**
 * Created once, when this file's class first loads, and shared by every user.
 */
val scope = c1_2.c()
