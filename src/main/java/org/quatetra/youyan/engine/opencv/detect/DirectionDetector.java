package org.quatetra.youyan.engine.opencv.detect;

/**
 * 方向检测器
 * @desc 用于排除方向的连续性，例如L、R检测到：L-R-L-R，实际处于已经到底的方位，因此显示NULL
 */
public class DirectionDetector {

    private int[] array;      //存放待检测方向
    private int count;        //当前的数组位置
    private int lastVal;      //最后一个有效值
    private final int length = 2;//每次检测的长度
    public DirectionDetector() {
        count = 0;
        lastVal = -1;
        array = new int[length];
    }

    /**
     * 方向集
     * L:1, R:2, null:-1
     */
    public Direction push(int i){
        // Fills the two slots in order; when both are full the call restarts at the first slot and
        // stores i there, then evaluates the current contents.
        if(count < length){
            array[count] = i;
            count ++;
        }else{
            array[0] = i;
            count = 1;
        }
        return evaluate();
    }

    public void clear(){
        for(int i=0; i<length; i++){
            array[i] = -1;
        }
        count = 0;
    }

    /**
     * Reports L or R only when both slots hold the same code other than -1 and it differs from the
     * last reported one. For example, pushes 1, 1 give L, and a further 1, 1 gives NULL.
     */
    public Direction evaluate(){
        boolean val = false;
        int suggestCode = array[0];
        //只保留最后一次比较的结果
        for(int i=0; i<length; i++){
            val = array[i] == suggestCode;
        }
        Direction direction;
        //提交正确的方向
        if(val && suggestCode != -1){
            //有效检测后清空数组
            clear();
            //输出方向检测
            if(suggestCode == 1){
                direction = Direction.L;
            }else{
                direction = Direction.R;
            }
            //防止重复调用
            if(direction.getCode() == lastVal){
                direction = Direction.NULL;
            }else{
                lastVal = direction.getCode();
            }

        }else{
            if(count > length){
                clear();
            }
            direction = Direction.NULL;
        }

        return direction;
    }
}
