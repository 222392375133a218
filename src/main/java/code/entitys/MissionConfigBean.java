/*
 * Holds two task lists, each wrapped in a MissionBean, and works out the red-dot count from task
 * status. getRedPointCount covers only the list it is called on, so a total across both lists is
 * the sum of two calls, one on mission and one on mission_daily, after null checks on each.
 */
package code.entitys;

import java.util.List;

/**
 * 任务配置：mission 是累计任务（类型1），mission_daily 是每日任务（类型2）
 */
public class MissionConfigBean {

    private MissionBean mission;
    private MissionBean mission_daily;

    public MissionBean getMission() {
        return mission;
    }

    public void setMission(MissionBean mission) {
        this.mission = mission;
    }

    public MissionBean getMission_daily() {
        return mission_daily;
    }

    public void setMission_daily(MissionBean mission_daily) {
        this.mission_daily = mission_daily;
    }

    public static class MissionBean {

        private List<TaskBean> list;

        public List<TaskBean> getList() {
            return list;
        }

        public void setList(List<TaskBean> list) {
            this.list = list;
        }

        /**
         * 可领取（status == 2）的任务数，用作任务按钮上的红点数字
         */
        public int getRedPointCount() {
            int count = 0;
            // A null list yields 0 rather than an exception.
            if (list != null) {
                for (TaskBean task : list) {
                    // Null entries are skipped; for example, statuses 1, 2, 2 and 3 plus one null
                    // entry give 2.
                    if (task != null && task.getStatus() == 2) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /**
     * 一个任务。name 含 sign / lp / watch_video 之外的都是过关任务；status 1 前往完成，2 立即领取，3 已领取
     */
    public static class TaskBean {

        /**
         * No method in this class reads name.
         */
        private String name;
        private int count;
        private int score;
        /**
         * Values outside 1, 2 and 3 are stored as given; only 2 affects getRedPointCount.
         */
        private int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
