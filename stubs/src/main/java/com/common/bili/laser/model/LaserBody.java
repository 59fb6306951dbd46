// Stand-in for the log-upload (Laser) SDK's task body: the task a server command names, with the
// account it runs for.
package com.common.bili.laser.model;

public class LaserBody {
    public String taskid;
    public String date;
    public long mid;
    public String accessKey;
    public String buvid;
    public String actionName;
    public String actionParams;

    @Override
    public String toString() {
        return "LaserBody{taskid='" + taskid + "', date='" + date + "', mid=" + mid + ", buvid='" + buvid
                + "', actionName='" + actionName + "', actionParams='" + actionParams + "'}";
    }
}
