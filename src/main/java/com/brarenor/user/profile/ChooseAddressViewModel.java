package com.brarenor.user.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResultType;
import com.brarenor.user.bean.AreaBean;

import java.util.ArrayList;

/**
 * The address chooser's areas. The area tree is fetched once per chooser (the view model is shared
 * by every level of one ChooseAddressActivity); each level then gets its draft by its title, the
 * names chosen so far separated by spaces ("" for the provinces, "P" for P's cities, "P C" for
 * C's districts).
 */
public final class ChooseAddressViewModel extends ViewModel {
    private LiveData<ArchData<ArrayList<AreaBean>>> areaTree;

    /**
     * Emits null when the tree could not be fetched or the title names no area of it.
     */
    public final LiveData<AddressDraft> loadAddress(final String title) {
        if (areaTree == null) {
            areaTree = UserRepository.instance.fetchAreas();
        }
        return Transformations.map(areaTree, result -> {
            if (result == null || result.getType() != ResultType.RIGHT || result.getData() == null) {
                return null;
            }
            String[] names = title.trim().isEmpty() ? new String[0] : title.trim().split(" ");
            ArrayList<AreaBean> areas = result.getData();
            for (String name : names) {
                ArrayList<AreaBean> next = null;
                for (AreaBean area : areas) {
                    if (area.getName().equals(name)) {
                        next = area.getArea();
                    }
                }
                if (next == null) {
                    return null;
                }
                areas = next;
            }
            return new AddressDraft(names.length > 0 ? names[0] : "", names.length > 1 ? names[1] : "", "", areas);
        });
    }
}
