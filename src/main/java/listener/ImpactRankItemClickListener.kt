package listener

import com.client.service.model.VProvinceImpact

/**
 * Hears which region row of an impact list was tapped.
 */
interface ImpactRankItemClickListener {
    fun onItemClick(position: Int, item: VProvinceImpact)
}
