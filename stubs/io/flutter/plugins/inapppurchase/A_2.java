// Stand-in for the in-app-purchase plugin's pigeon installment plan record (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

public final class A_2 {
    public final int commitmentPaymentsCount, subsequentCommitmentPaymentsCount;

    public A_2(int commitmentPaymentsCount, int subsequentCommitmentPaymentsCount) {
        this.commitmentPaymentsCount = commitmentPaymentsCount;
        this.subsequentCommitmentPaymentsCount = subsequentCommitmentPaymentsCount;
    }
}
