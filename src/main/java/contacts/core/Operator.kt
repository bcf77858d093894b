package contacts.core

/**
 * Group of [operators][Operator.symbol].
 */
sealed class Operator(private val symbol: String) {

    /**
     * Logical operators used between conditions.
     *
     * @see Comparison
     */
    sealed class LogicalOperator(symbol: String) : Operator(symbol) {
        /**
         * Sealed nesting means these objects are the only operators.
         */
        object And : LogicalOperator("AND")
    }

    /**
     * Comparison operators.
     *
     * @see [LogicalOperator]
     */
    sealed class Comparison(symbol: String) : Operator(symbol) {
        object In : Comparison("IN")
        object NotEquals : Comparison("!=")
    }

    /**
     * Returns the symbol of the operator.
     */
    override fun toString(): String {
        // Lets an operator drop straight into a selection string, e.g. NotEquals becomes "!=".
        return symbol
    }
}
