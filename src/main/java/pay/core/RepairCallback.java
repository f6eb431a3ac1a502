/*
 * Declares a callback receiving repair data and, separately, an integer status code.
 */
package pay.core;

import com.syvitia.paysdk.core.model.RepairData;

public interface RepairCallback {

    // 返回补单的结果
    void onRepairData(RepairData pcBean);

    // 返回补单的状态码。
    void onCode(int codeType);
}
