// Stand-in for the Stripe plugin's Financial Connections sheet fragment: l keeps each Financial
// Connections event it is handed in the fragment's received list.
package com.lorbelor;

import androidx.fragment.app.Fragment;
import com.stripe.android.financialconnections.analytics.FinancialConnectionsEvent;

import java.util.ArrayList;
import java.util.List;

public class FinancialConnectionsSheetFragment extends Fragment {
    public final List<FinancialConnectionsEvent> received = new ArrayList<>();

    public static void l(StripeSdkModule module, FinancialConnectionsSheetFragment fragment, FinancialConnectionsEvent event) {
        fragment.received.add(event);
    }
}
