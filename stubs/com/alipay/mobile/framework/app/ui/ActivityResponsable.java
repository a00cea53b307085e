// Stand-in for mPaaS's marker of activities that answer for the framework's start (mPaaS is served by no registry).
package com.alipay.mobile.framework.app.ui;

public interface ActivityResponsable {
}
