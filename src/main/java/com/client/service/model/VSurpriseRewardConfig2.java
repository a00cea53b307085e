/*
 * Mirrors VSurpriseRewardConfig with public fields and nested DTO classes in place of accessors;
 * the int fields default to 0 and the lists to null.
 */
package com.client.service.model;

import java.util.List;

public class VSurpriseRewardConfig2 {

    public List<EcpmConfigDTO> ecpmConfig;

    public List<InitTimeConfigDTO> initTimeConfig;

    public static class EcpmConfigDTO {
        public int maxEcpm;
        public int minEcpm;
        public int num;
    }

    public static class InitTimeConfigDTO {

        public int maxNum;

        public int minNum;

        public int time;
    }
}
