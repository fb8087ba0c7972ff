/*
 * Pager adapter that builds one HealthDetailFragment per page, using the "code" of the map at that
 * position in the superclass's pageData, which is built from the constructor's data list.
 */
package amodule.health;

import acore.override.adapter.AdapterCommonPage;

import amodule.health.view.HealthDetailFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

class HealthDetailPageAdapter extends AdapterCommonPage {

    final HealthDetail detail;

    HealthDetailPageAdapter(HealthDetail detail, FragmentManager fm, ArrayList<Map<String, String>> data) {
        super(fm, data);
        // The detail reference is stored, but getItem does not read it.
        this.detail = detail;
    }

    @Override
    public Fragment getItem(int position) {
        // 根据position从数据中获取对应的item
        return HealthDetailFragment.newInstance(pageData.get(position).get("code"));
    }
}
