/*
 * Holds a response of counts and rates as plain fields with accessors and no logic: an isSign
 * flag, a travel total and a create-together total, an online-people count, and a nested RateBODTO
 * with several rates, a travelTogether value and two times. Primitive fields read false or zero
 * until set, while rateBO stays null.
 */
package com.valvatro.travel.model.response;

public class TravelTciResponse {

    private boolean isSign;
    private long createTogetherTotal;
    private long travelTotal;
    private RateBODTO rateBO;
    private long onlinePeople;

    /**
     * The pair isIsSign and setIsSign gives the JavaBeans property name isSign, the same as the
     * field.
     */
    public boolean isIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    public long getCreateTogetherTotal() {
        return createTogetherTotal;
    }

    public void setCreateTogetherTotal(long createTogetherTotal) {
        this.createTogetherTotal = createTogetherTotal;
    }

    public long getTravelTotal() {
        return travelTotal;
    }

    public void setTravelTotal(long travelTotal) {
        this.travelTotal = travelTotal;
    }

    public RateBODTO getRateBO() {
        return rateBO;
    }

    public void setRateBO(RateBODTO rateBO) {
        this.rateBO = rateBO;
    }

    public long getOnlinePeople() {
        return onlinePeople;
    }

    public void setOnlinePeople(long onlinePeople) {
        this.onlinePeople = onlinePeople;
    }

    /**
     * Nested holder for rate values; all five rates are doubles, so unset ones read 0.0, never
     * null.
     */
    public static class RateBODTO {

        private double basicRate;
        private double travelValueRate;
        private double createTogetherRate;
        private double travelTogetherRate;
        private double rate;
        /**
         * Typed as Object, so the stored value comes back uncast and callers must check its type
         * before use.
         */
        private Object travelTogether;
        /**
         * signTime and nowTime are plain longs with no unit fixed here; unset, they read 0.
         */
        private long signTime;
        private long nowTime;

        public double getBasicRate() {
            return basicRate;
        }

        public void setBasicRate(double basicRate) {
            this.basicRate = basicRate;
        }

        public double getTravelValueRate() {
            return travelValueRate;
        }

        public void setTravelValueRate(double travelValueRate) {
            this.travelValueRate = travelValueRate;
        }

        public double getCreateTogetherRate() {
            return createTogetherRate;
        }

        public void setCreateTogetherRate(double createTogetherRate) {
            this.createTogetherRate = createTogetherRate;
        }

        public double getTravelTogetherRate() {
            return travelTogetherRate;
        }

        public void setTravelTogetherRate(double travelTogetherRate) {
            this.travelTogetherRate = travelTogetherRate;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public Object getTravelTogether() {
            return travelTogether;
        }

        public void setTravelTogether(Object travelTogether) {
            this.travelTogether = travelTogether;
        }

        public long getSignTime() {
            return signTime;
        }

        public void setSignTime(long signTime) {
            this.signTime = signTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }
    }
}
