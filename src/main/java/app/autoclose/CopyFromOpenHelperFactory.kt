/*
 * Wraps the open helper that the delegate factory creates for a configuration in a
 * CopyFromOpenHelper. The wrapper also receives the context, the three copy sources and the
 * callback's schema version. All three sources are nullable and are passed on as they are, without
 * checking which is set.
 */
package app.autoclose

import androidx.sqlite.db.SupportSQLiteOpenHelper
import e9.SqliteOpenHelper.Configuration2
import e9.SqliteOpenHelper.OpenHelperFactory
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * Implementation of the [SupportSQLiteOpenHelper.OpenHelperFactory] that allows to copy an existing sqlite database prior to
 * opening the database.
 */
class CopyFromOpenHelperFactory(
    private val copyFromAssetPath: String?,
    private val copyFromFile: File?,
    private val copyFromInputStream: Callable<InputStream>?,
    private val delegate: OpenHelperFactory
) : OpenHelperFactory {

    override fun create(configuration: Configuration2): SupportSQLiteOpenHelper {
        // Each create call asks the delegate for a fresh helper, so every wrapper owns its own
        // delegate helper.
        return CopyFromOpenHelper(
            configuration.context,
            copyFromAssetPath,
            copyFromFile,
            copyFromInputStream,
            configuration.callback.version,
            delegate.create(configuration)
        )
    }
}
