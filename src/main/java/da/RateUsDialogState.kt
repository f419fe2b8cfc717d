package da

/** MySavedFileStudio's name for the rate-us state. */
typealias RateUsDialogState = rating.RateUsDialogState
