package rating

/** The star rating chosen in a rate-us dialog. */
open class RateUsDialogState {
    var rating: Int = 0
}
