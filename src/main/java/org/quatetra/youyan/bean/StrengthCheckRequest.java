/*
 * Upload body for a strength check. Scalar fields are set one by one, and the detail object stays
 * reachable through getCheck_detail after it is set.
 */
package org.quatetra.youyan.bean;

/**
 * 眼力检查上传内容
 */
public class StrengthCheckRequest {
    private int local_id;
    private int age;
    private long start_date;
    private long end_date;
    /**
     * Null until setCheck_detail is called, so getCheck_detail returns null before that.
     */
    private StrengthDetailReq check_detail;

    public void setLocal_id(int local_id) {
        this.local_id = local_id;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public StrengthDetailReq getCheck_detail() {
        return check_detail;
    }

    public void setCheck_detail(StrengthDetailReq check_detail) {
        this.check_detail = check_detail;
    }
}
