/*
 * Holds the robot list for the red bag group, where each RobotBean gives a display name and an
 * avatar address. The outer list is null until it is set.
 */
package code.entitys;

import java.util.List;

/**
 * 红包群机器人列表
 */
public class RobotEntity {

    private List<RobotBean> list;

    public List<RobotBean> getList() {
        return list;
    }

    public void setList(List<RobotBean> list) {
        this.list = list;
    }

    public static class RobotBean {

        /**
         * Entries carry no id, so two robots with the same name cannot be told apart here.
         */
        private String username;
        private String head_img_url;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }
    }
}
