/*
 * A contact field made of a column name and a required flag, with value equality over exactly
 * those two properties.
 */
package contacts.core

/**
 * A generic data field that may not have any specialized properties.
 */
class GenericDataField(
    override val columnName: String,
    private val required: Boolean
) : ContactField() {
    override val isRequired: Boolean
        get() = required

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenericDataField) return false

        if (columnName != other.columnName) return false
        // isRequired returns the constructor's required value, so this test matches the flag that
        // hashCode mixes in.
        if (isRequired != other.isRequired) return false

        return true
    }

    override fun hashCode(): Int {
        var result = columnName.hashCode()
        // Uses the usual 31-multiplier combination, so equal instances, which share both values,
        // get equal hashes.
        result = 31 * result + required.hashCode()
        return result
    }

    override fun toString(): String {
        return "GenericDataField(columnName=$columnName, required=$required)"
    }

}
