package ea

import rating.RateUsDialogState

/** MyStudio's name for the rate-us state: [stars] is [rating]. */
class RatingState : RateUsDialogState() {
    var stars by this::rating
}
