/*
 * Measures elapsed time in milliseconds across pause and resume cycles and reports it in the unit
 * chosen at construction or in any unit asked for. Time from finished runs builds up in elapsed;
 * while running, the current run is added from startTime.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * 秒表计时器
 */

public class Stopwatch {

    // 秒表将以特定时间单位计时，例如每秒。
    private TimeUnit unit;

    // 计时器是否运行
    private boolean running = false;
    private long startTime;
    private long elapsed;

    public Stopwatch(TimeUnit unit){
        this.unit  = unit;
        elapsed = 0;
    }

    /**
     * While running this is elapsed plus the time since startTime: with 2000 stored and 500 ms
     * since resume, it returns 2500.
     */
    private long getElapsedMillis(){
        return running ? System.currentTimeMillis()-startTime+elapsed : elapsed;
    }

    /**
     * 获取经过的时间
     */
    public float getElapsed(){
        // 计算
        return getElapsedIn(unit);
    }

    /**
     * Converts by dividing the milliseconds; in MINUTES, 90000 becomes 90 seconds and then 1.5.
     * MICROSECONDS and NANOSECONDS match no branch and return the milliseconds unchanged.
     */
    public float getElapsedIn(TimeUnit unit){
        float value = getElapsedMillis();
        try {
            if (unit == TimeUnit.MILLISECONDS) {

            } else if (unit == TimeUnit.SECONDS) {
                // 秒
                value /= 1000f;
            } else if (unit == TimeUnit.MINUTES) {
                // 分钟
                value /= 1000f;
                value /= 60f;
            } else if (unit == TimeUnit.HOURS) {
                value /= 1000f;
                value /= 60f;
                value /= 60f;
            } else if (unit == TimeUnit.DAYS) {
                value /= 1000f;
                value /= 60f;
                value /= 60f;
                value /= 24f;
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0f;
        }
        return value;
    }

    /**
     * The start time is subtracted from System.currentTimeMillis, so it must come from that clock.
     * Calling resume again while running replaces the start, and the time since the earlier start
     * is not counted.
     */
    public void resume(long startTime) {
        this.startTime = startTime;
        running = true;
    }

    public long getElapsedUnits() {
        // The cast truncates toward zero, so 1.9 units becomes 1.
        return (long)getElapsed();
    }

    public void pause() {
        // Adds the current run to elapsed; when not running, elapsed stays as it is.
        elapsed = getElapsedMillis();
        running = false;
    }
}
