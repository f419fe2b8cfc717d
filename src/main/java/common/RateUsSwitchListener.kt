package common

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import rating.RateUsDialogState

/**
 * A star switch of rate_us_layout: tapping star k checks stars 1..k, unchecks the rest and sets
 * the rating to k. Star 1 passes (self, state, the four others); star k+1 passes (self, four
 * others with stars 1..k first, state, k).
 */
class RateUsSwitchListener private constructor(
    private val state: RateUsDialogState,
    private val rating: Int,
    private val stars: List<SwitchCompat>
) : View.OnClickListener {

    constructor(self: SwitchCompat, state: RateUsDialogState, a: SwitchCompat, b: SwitchCompat, c: SwitchCompat, d: SwitchCompat) :
        this(state, 1, listOf(self, a, b, c, d))

    constructor(self: SwitchCompat, a: SwitchCompat, b: SwitchCompat, c: SwitchCompat, d: SwitchCompat, state: RateUsDialogState, index: Int) :
        this(state, index + 1, listOf(self, a, b, c, d))

    override fun onClick(view: View?) {
        state.rating = rating
        stars.forEachIndexed { i, star -> star.isChecked = i < rating }
    }
}
