package pay.core;

import com.syvitia.paysdk.core.model.RepairData;

/**
 * 查询补单结果观察者。
 */
public interface RepairObserver {

    // 开始执行补单查询流程。
    void onStart();

    /**
     * 返回补单的信息。
     */
    void onRepairData(RepairData pcBean);
}
