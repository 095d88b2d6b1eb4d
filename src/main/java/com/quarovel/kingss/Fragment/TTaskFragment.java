/*
 * Shows a single button, built in code, that starts the task partition screen.
 */
package com.quarovel.kingss.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quarovel.kingss.Activity.ActivityTaskPartition;
import com.quarovel.kingss.R;

/**
 * Today's task: opens the task partition at approval id 1, where the user can switch ids.
 */
public class TTaskFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button start = new Button(getActivity());
        start.setText(R.string.TTask);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityTaskPartition.class);
                // The approval id travels as the string "1" under "task", the same form the
                // backend calls send as their task field; the partition reads it from this extra.
                intent.putExtra("task", "1");
                startActivity(intent);
            }
        });
        return start;
    }
}
