/*
 * Upload body for a vision check. Besides the scalar fields set one by one, it preallocates three
 * check slots and two lens slots, which callers fill in place through the array getters.
 */
package org.quatetra.youyan.bean;

/**
 * 视力检查上传内容. check_detail: 0 视力, 1 散光, 2 红绿; recipe_detail: 0 左眼, 1 右眼的配镜信息
 */
public class VisionCheckRequest {
    private int local_id;
    private int age;
    private long start_date;
    private long end_date;
    /**
     * The three slots always exist, so indexes 0 to 2 can be filled directly, e.g.
     * getCheck_detail()[1].setLeft(value) records the left-eye astigmatism result.
     */
    private CheckDetail[] check_detail = {new CheckDetail(), new CheckDetail(), new CheckDetail()};
    /**
     * Two slots, with index 0 for the left eye and 1 for the right.
     */
    private VisionRecipeDetailReq[] recipe_detail = {new VisionRecipeDetailReq(), new VisionRecipeDetailReq()};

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

    public CheckDetail[] getCheck_detail() {
        return check_detail;
    }

    public VisionRecipeDetailReq[] getRecipe_detail() {
        return recipe_detail;
    }

    /**
     * 一项检查的左眼, 右眼, 双眼结果
     */
    public static class CheckDetail {
        /**
         * Tags which check a slot holds; it is not set automatically from the slot's index.
         */
        private int cate_id;
        private float left;
        private float right;
        private float both;

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public void setBoth(float both) {
            this.both = both;
        }
    }
}
