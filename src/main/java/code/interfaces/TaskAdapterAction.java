/*
 * Both methods receive the row position; getCoin also carries the coin amount and task bean.
 */
package code.interfaces;

import code.entitys.MissionConfigBean;

/**
 * 任务界面每项的点击事件
 */
public interface TaskAdapterAction {
    void getCoin(int position, int coin, MissionConfigBean.TaskBean task);

    void goPerformTask(int position);
}
