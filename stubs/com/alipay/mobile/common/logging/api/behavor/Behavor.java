// Stand-in for mPaaS's behaviour event (mPaaS is served by no registry).
package com.alipay.mobile.common.logging.api.behavor;

public class Behavor {
    private String behaviourPro;
    private String seedID;
    private String userCaseID;
    private String param1;

    public void setBehaviourPro(String behaviourPro) {
        this.behaviourPro = behaviourPro;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public void setUserCaseID(String userCaseID) {
        this.userCaseID = userCaseID;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    @Override
    public String toString() {
        return behaviourPro + " " + seedID + " " + userCaseID + " " + param1;
    }
}
