/*
 * Base for placeholder sections: each subclass passes its name string id, and the view is a single
 * TextView built in code, so no layout file or container attachment is involved.
 */
package com.quarovel.kingss.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A section of the app whose content is not part of this code: it shows the section's name.
 */
public abstract class SectionFragment extends Fragment {

    private final int nameId;

    SectionFragment(int nameId) {
        this.nameId = nameId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView name = new TextView(getActivity());
        name.setText(nameId);
        return name;
    }
}
