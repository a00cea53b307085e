package app.ui.click

import android.view.View
import com.app.adapter.ImpactRankAdapter
import kotlin.jvm.internal.Ref

/**
 * Maps mode to a group index for showOnlyGroupAt. The list is read from the Ref on each click and
 * must be a MutableList<View?>.
 */
class ImpactRankGroupClickListener(
    val adapter: com.app.adapter.ImpactRankAdapter,
    val viewGroupsRef: Ref.ObjectRef<*>,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // Modes 0..9 show groups 9..18 (mode + 9). For example, mode 3 shows group 12.
            0 -> ImpactRankAdapter.showOnlyGroupAt(
                9,
                viewGroupsRef.element as MutableList<View?>
            )

            1 -> ImpactRankAdapter.showOnlyGroupAt(
                10,
                viewGroupsRef.element as MutableList<View?>
            )

            2 -> ImpactRankAdapter.showOnlyGroupAt(
                11,
                viewGroupsRef.element as MutableList<View?>
            )

            3 -> ImpactRankAdapter.showOnlyGroupAt(
                12,
                viewGroupsRef.element as MutableList<View?>
            )

            4 -> ImpactRankAdapter.showOnlyGroupAt(
                13,
                viewGroupsRef.element as MutableList<View?>
            )

            5 -> ImpactRankAdapter.showOnlyGroupAt(
                14,
                viewGroupsRef.element as MutableList<View?>
            )

            6 -> ImpactRankAdapter.showOnlyGroupAt(
                15,
                viewGroupsRef.element as MutableList<View?>
            )

            7 -> ImpactRankAdapter.showOnlyGroupAt(
                16,
                viewGroupsRef.element as MutableList<View?>
            )

            8 -> ImpactRankAdapter.showOnlyGroupAt(
                17,
                viewGroupsRef.element as MutableList<View?>
            )

            9 -> ImpactRankAdapter.showOnlyGroupAt(
                18,
                viewGroupsRef.element as MutableList<View?>
            )

            // Mode 10 wraps back to group 0. Modes 11 and 12 then continue at groups 19 and 20.
            10 -> ImpactRankAdapter.showOnlyGroupAt(
                0,
                viewGroupsRef.element as MutableList<View?>
            )

            11 -> ImpactRankAdapter.showOnlyGroupAt(
                19,
                viewGroupsRef.element as MutableList<View?>
            )

            12 -> ImpactRankAdapter.showOnlyGroupAt(
                20,
                viewGroupsRef.element as MutableList<View?>
            )

            // Modes 13..19 show groups 1..7 (mode - 12). For example, mode 15 shows group 3.
            13 -> ImpactRankAdapter.showOnlyGroupAt(
                1,
                viewGroupsRef.element as MutableList<View?>
            )

            14 -> ImpactRankAdapter.showOnlyGroupAt(
                2,
                viewGroupsRef.element as MutableList<View?>
            )

            15 -> ImpactRankAdapter.showOnlyGroupAt(
                3,
                viewGroupsRef.element as MutableList<View?>
            )

            16 -> ImpactRankAdapter.showOnlyGroupAt(
                4,
                viewGroupsRef.element as MutableList<View?>
            )

            17 -> ImpactRankAdapter.showOnlyGroupAt(
                5,
                viewGroupsRef.element as MutableList<View?>
            )

            18 -> ImpactRankAdapter.showOnlyGroupAt(
                6,
                viewGroupsRef.element as MutableList<View?>
            )

            // Mode 19 shows group 7. Any other unlisted mode, including negative ones, falls
            // through to group 8.
            19 -> ImpactRankAdapter.showOnlyGroupAt(
                7,
                viewGroupsRef.element as MutableList<View?>
            )

            else -> ImpactRankAdapter.showOnlyGroupAt(
                8,
                viewGroupsRef.element as MutableList<View?>
            )
        }
    }
}
