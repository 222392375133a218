/*
 * Holds process, limit and money as floats plus an Integer status, with plain accessors.
 */
package code.entitys;

public class LimitWithdrawDataBean {

    private float process;
    private float limit;
    private float money;
    private Integer status;

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public float getLimit() {
        return limit;
    }

    public void setLimit(float limit) {
        this.limit = limit;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    /**
     * Unboxes and widens to float: a null argument throws NullPointerException, and large values
     * can round, e.g. 16777217 is stored as 16777216.
     */
    public void setMoney(Integer money) {
        this.money = money;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
