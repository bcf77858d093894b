package format

import java.text.NumberFormat

/**
 * Shows a price given as a plain number ("44.95") with two decimals in the device's locale, e.g.
 * "44,95" in German. Text that is no number is shown as it is.
 */
fun formatPricing(pricing: String): String {
    val price = pricing.trim().replace(',', '.').toBigDecimalOrNull() ?: return pricing
    return NumberFormat.getNumberInstance().apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }.format(price)
}
