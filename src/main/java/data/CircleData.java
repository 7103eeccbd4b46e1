package data;

import java.util.ArrayList;
import java.util.List;

import app.model.OperatorInfo;
import model.CircleItem;
import model.PlanItem;
import model.PlanItem2;

/**
 * Lists shared by the recharge plan screens: the loaded plans (each tab shows the plans of one
 * type), operators, circles and R-offers. Every field is public, static and replaced by whoever
 * loads it.
 */
public class CircleData {
    public static List<PlanItem2> plans = new ArrayList<>();
    public static List<PlanItem2> planItems = new ArrayList<>();
    public static List<PlanItem2> planList2 = new ArrayList<>();
    public static List<PlanItem> planList = new ArrayList<>();
    public static List<PlanItem> offerList = new ArrayList<>();
    public static List<OperatorInfo> operatorInfos = new ArrayList<>();
    public static List<OperatorInfo> operatorInfoList = new ArrayList<>();
    public static List<CircleItem> circleItems = new ArrayList<>();
    public static List<CircleItem> items = new ArrayList<>();
}
