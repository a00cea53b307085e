/*
 * Copies a picked area's province, city and area names, codes and rank names onto the billboard
 * dialog, then rebinds that dialog for its current rank type.
 */
package app.dialog;

import com.client.service.model.VAreaInfo;

public final class ProvinceSelectListener implements AddressPickerDialog.AddressPickerListener {
    public final BillboardListDialog host;

    public ProvinceSelectListener(BillboardListDialog host) {
        this.host = host;
    }

    @Override
    public void onAreaPicked(VAreaInfo info) {
        // A null pick changes nothing. All nine host fields are set before bindAreaInfo runs, so
        // it sees the whole new selection at once.
        if (info != null) {
            info.toString();
            host.provinceName = info.getProvinceName();
            host.provinceCode = info.getProvinceCode();
            host.provinceRankName = info.getProvinceRankName();
            host.cityName = info.getCityName();
            host.cityCode = info.getCityCode();
            host.cityRankName = info.getCityRankName();
            host.areaName = info.getAreaName();
            host.areaCode = info.getAreaCode();
            host.areaRankName = info.getAreaRankName();
            host.bindAreaInfo(host.rankType);
        }
    }
}
