package listener;

/**
 * A plan picked in a plan list: its amount and up to two more values.
 */
public interface PlanSelectListener {
    void onPlanSelected(String amount, String code, String extra);
}
