/*
 * Passes a group index chosen from mode, along with the group list held in the Ref, to the
 * adapter's showOnlyGroupAt. The table is fixed and not in order, so check it before adding or
 * moving a mode.
 */
package app.ui.click

import android.view.View
import androidx.constraintlayout.widget.Group
import kotlin.jvm.internal.Ref

/**
 * Maps mode to a group index for showOnlyGroupAt. The list is read from the Ref on each click and
 * must be a MutableList<Group?>.
 */
class ImpactRankGroupClickListener(
    val adapter: com.app.adapter.ImpactRankAdapter,
    val viewGroupsRef: Ref.ObjectRef<*>,
    val mode: Int
) : View.OnClickListener {
    /**
     * The list is read from the Ref and cast again on every click, so replacing
     * viewGroupsRef.element later changes what later clicks use; a null or non-list element throws
     * at click time.
     */
    override fun onClick(v: View?) {
        when (mode) {
            // Modes 0 to 9 pass mode plus 9, so mode 0 passes 9 and mode 9 passes 18.
            0 -> adapter.showOnlyGroupAt(
                9,
                viewGroupsRef.element as MutableList<Group?>
            )

            1 -> adapter.showOnlyGroupAt(
                10,
                viewGroupsRef.element as MutableList<Group?>
            )

            2 -> adapter.showOnlyGroupAt(
                11,
                viewGroupsRef.element as MutableList<Group?>
            )

            3 -> adapter.showOnlyGroupAt(
                12,
                viewGroupsRef.element as MutableList<Group?>
            )

            4 -> adapter.showOnlyGroupAt(
                13,
                viewGroupsRef.element as MutableList<Group?>
            )

            5 -> adapter.showOnlyGroupAt(
                14,
                viewGroupsRef.element as MutableList<Group?>
            )

            6 -> adapter.showOnlyGroupAt(
                15,
                viewGroupsRef.element as MutableList<Group?>
            )

            7 -> adapter.showOnlyGroupAt(
                16,
                viewGroupsRef.element as MutableList<Group?>
            )

            8 -> adapter.showOnlyGroupAt(
                17,
                viewGroupsRef.element as MutableList<Group?>
            )

            9 -> adapter.showOnlyGroupAt(
                18,
                viewGroupsRef.element as MutableList<Group?>
            )

            // Mode 10 breaks that run and passes 0.
            10 -> adapter.showOnlyGroupAt(
                0,
                viewGroupsRef.element as MutableList<Group?>
            )

            // Modes 11 and 12 continue the upper range with 19 and 20.
            11 -> adapter.showOnlyGroupAt(
                19,
                viewGroupsRef.element as MutableList<Group?>
            )

            12 -> adapter.showOnlyGroupAt(
                20,
                viewGroupsRef.element as MutableList<Group?>
            )

            // Modes 13 to 19 pass mode minus 12, giving 1 to 7; for example, mode 16 passes 4.
            13 -> adapter.showOnlyGroupAt(
                1,
                viewGroupsRef.element as MutableList<Group?>
            )

            14 -> adapter.showOnlyGroupAt(
                2,
                viewGroupsRef.element as MutableList<Group?>
            )

            15 -> adapter.showOnlyGroupAt(
                3,
                viewGroupsRef.element as MutableList<Group?>
            )

            16 -> adapter.showOnlyGroupAt(
                4,
                viewGroupsRef.element as MutableList<Group?>
            )

            17 -> adapter.showOnlyGroupAt(
                5,
                viewGroupsRef.element as MutableList<Group?>
            )

            18 -> adapter.showOnlyGroupAt(
                6,
                viewGroupsRef.element as MutableList<Group?>
            )

            // Mode 19 passes 7. Any mode outside 0 to 19, including a negative one, reaches the
            // else branch and passes 8, so each index from 0 to 20 comes from exactly one case.
            19 -> adapter.showOnlyGroupAt(
                7,
                viewGroupsRef.element as MutableList<Group?>
            )

            else -> adapter.showOnlyGroupAt(
                8,
                viewGroupsRef.element as MutableList<Group?>
            )
        }
    }
}
