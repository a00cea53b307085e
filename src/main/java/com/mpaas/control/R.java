package com.mpaas.control;

public final class R {

    public static final class string {
		public static final int license_tip_illegal					= 0x7f0f00f1;
		public static final int license_tip_illegal_overdue			= 0x7f0f00f2;
		public static final int license_tip_illegal_properties	=0x7f0f00f3;
		public static final int license_tip_illegal_success			= 0x7f0f00f4;
		public static final int license_tip_illegal_trial				= 0x7f0f00f5;
		public static final int license_tip_illegal_version			= 0x7f0f00f6;

        private string(){
            
        }
    }
    
}
