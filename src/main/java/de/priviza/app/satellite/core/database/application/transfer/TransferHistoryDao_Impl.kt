package de.priviza.app.satellite.core.database.application.transfer

import d9.b_2
import d9.e_2
import kotlin.reflect.KClass
import t8.b0_2
import t8.i_2
import t8.k_2
import uu.g_2
import v8.j_2

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
internal class TransferHistoryDao_Impl(
    __db: b0_2,
) : TransferHistoryDao {
    private val __db: b0_2

    private val __upsertAdapterOfTransferHistoryEntity: k_2<TransferHistoryEntity>

    init {
        this.__db = __db
        // Inserts a row, or updates it when one with the same primary key already exists.
        this.__upsertAdapterOfTransferHistoryEntity =
            k_2<TransferHistoryEntity>(
                object : i_2<TransferHistoryEntity>() {
                    protected override fun createQuery(): String = "INSERT INTO `transfer_history_table` (`userOrChannelId`,`timestamp`) VALUES (?,?)"

                    protected override fun bind(
                        statement: e_2,
                        entity: TransferHistoryEntity,
                    ) {
                        statement.a0(1, entity.userOrChannelId)
                        statement.r(2, entity.timestamp)
                    }
                },
                object : t8.g_2<TransferHistoryEntity>() {
                    protected override fun createQuery(): String = "UPDATE `transfer_history_table` SET `userOrChannelId` = ?,`timestamp` = ? WHERE `userOrChannelId` = ?"

                    protected override fun bind(
                        statement: e_2,
                        entity: TransferHistoryEntity,
                    ) {
                        // userOrChannelId is bound twice: once as the value to set and again in
                        // the WHERE clause. This means the key itself never changes.
                        statement.a0(1, entity.userOrChannelId)
                        statement.r(2, entity.timestamp)
                        statement.a0(3, entity.userOrChannelId)
                    }
                },
            )
    }

    public override fun getRecentTransfers(count: Int): g_2<List<TransferHistoryEntity>> {
        // In SQLite a count of zero gives an empty list and a negative count removes the limit.
        // Rows with equal timestamps come back in no fixed order.
        val _sql: String = "SELECT * FROM transfer_history_table ORDER BY timestamp DESC LIMIT ?"
        return j_2.a(
            __db,
            false,
            arrayOf<String>(
                "transfer_history_table",
            ),
        ) { _connection: b_2 ->
            val _stmt: e_2 = _connection.I2(_sql)
            // The statement is closed in finally, even if reading a row throws.
            try {
                var _argIndex: Int = 1
                _stmt.r(_argIndex, count.toLong())
                // Columns are looked up by name because SELECT * does not fix their positions.
                val _columnIndexOfUserOrChannelId: Int = z8.k_2.c(_stmt, "userOrChannelId")
                val _columnIndexOfTimestamp: Int = z8.k_2.c(_stmt, "timestamp")
                val _result: MutableList<TransferHistoryEntity> = mutableListOf()
                while (_stmt.C2()) {
                    val _item: TransferHistoryEntity
                    val _tmpUserOrChannelId: String
                    _tmpUserOrChannelId = _stmt.W1(_columnIndexOfUserOrChannelId)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _item = TransferHistoryEntity(userOrChannelId = _tmpUserOrChannelId, timestamp = _tmpTimestamp)
                    _result.add(element = _item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun insertOrUpdateTransfer(transferHistoryEntity: TransferHistoryEntity) {
        z8.b_2.d(__db, false, true) { _connection: b_2 ->
            __upsertAdapterOfTransferHistoryEntity.b(_connection, transferHistoryEntity)
        }
    }

    public companion object {
        /**
         * No converters are needed because both entity fields are stored as they are.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
