// Stand-in for the Stripe plugin's bank-account launcher fragment: l keeps each Financial
// Connections event it is handed in the fragment's received list.
package com.lorbelor;

import androidx.fragment.app.Fragment;
import com.stripe.android.financialconnections.analytics.FinancialConnectionsEvent;

import java.util.ArrayList;
import java.util.List;

public class CollectBankAccountLauncherFragment extends Fragment {
    public final List<FinancialConnectionsEvent> received = new ArrayList<>();

    public static void l(StripeSdkModule module, CollectBankAccountLauncherFragment fragment, FinancialConnectionsEvent event) {
        fragment.received.add(event);
    }

    public static List<Object> m(CollectBankAccountLauncherFragment fragment,
                                 com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult result) {
        return java.util.Arrays.asList(fragment, result);
    }
}
