/*
 * Hosts one fragment, chosen by the "FName" string extra of the intent that started it. onCreate
 * sets the layout, reads the extra and compares it in turn with a fixed set of string resources.
 * The first match is handed to ShowFragment, which puts it in the ff_main container. Callers must
 * send exactly one of those resource strings for a screen to appear.
 */
package com.quarovel.kingss.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.quarovel.kingss.Fragment.GroupFragment;
import com.quarovel.kingss.Fragment.HelpFragment;
import com.quarovel.kingss.Fragment.HelpHFragment;
import com.quarovel.kingss.Fragment.NotificationFragment;
import com.quarovel.kingss.Fragment.TTaskFragment;
import com.quarovel.kingss.Fragment.WalletFragment;
import com.quarovel.kingss.Fragment.WithdrawalFragment;
import com.quarovel.kingss.Fragment.WithdrawalHFragment;
import com.quarovel.kingss.R;

public class ActivityFragment extends AppCompatActivity {

    /**
     * Replaces whatever sits in ff_main with the given fragment in one committed transaction. Any
     * exception is printed and swallowed, so a failure leaves the container as it was.
     */
    private void ShowFragment(Fragment fragment)
    {
        try {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.ff_main, fragment);
            fragmentTransaction.commit();
        } catch (IllegalArgumentException i) {
            i.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts as an empty string, so the equals checks below need no null test when the intent
     * carries no FName extra.
     */
    String fragmentName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if(getIntent().hasExtra("FName")){
            fragmentName=getIntent().getStringExtra("FName");
        }
        // If there is no extra, or its value matches none of these resources, no branch runs and
        // ff_main stays empty.
        if(fragmentName.equals(getString(R.string.TTask))) {
            ShowFragment(new TTaskFragment());
        }
        else if(fragmentName.equals(getString(R.string.Notification))) {
            ShowFragment(new NotificationFragment());
        }
        else if(fragmentName.equals(getString(R.string.Wallet))) {
            ShowFragment(new WalletFragment());
        }
        else if(fragmentName.equals(getString(R.string.Withdrawal))) {
            ShowFragment(new WithdrawalFragment());
        }
        else if(fragmentName.equals(getString(R.string.WithdrawalH))) {
            ShowFragment(new WithdrawalHFragment());
        }
        else if(fragmentName.equals(getString(R.string.Help))) {
            ShowFragment(new HelpFragment());
        }
        else if(fragmentName.equals(getString(R.string.HelpH))) {
            ShowFragment(new HelpHFragment());
        }
        else if(fragmentName.equals(getString(R.string.Group))) {
            ShowFragment(new GroupFragment());
        }

    }


}
