/*
 * Holds a profile result: a success flag and, under data, a login mode, a country code from ipgeo
 * and a user. The user carries identity, locale, privacy and minute counters, plus a setting block
 * of birth date, gender, units, height and weight. Every field is read-only. getUnitOfMeasurement
 * is the one derived accessor: it walks data, user and setting with null checks, so callers get a
 * number without guarding the chain themselves.
 */
package com.pelvira.fitdisplay2.http.response;

public class ProfileData {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    // the user's unit setting, 1 = imperial
    public int getUnitOfMeasurement() {
        // Any missing level yields 0, the same value an unset int field holds, so a missing
        // setting can't be told apart from a stored 0. For example, data present with a null user
        // returns 0, and a full chain with unitOfMeasurement 1 returns 1.
        if (data == null || data.getUser() == null || data.getUser().getSetting() == null) {
            return 0;
        }
        return data.getUser().getSetting().getUnitOfMeasurement();
    }

    public static class DataBean {
        private int loginMode;
        private IpgeoBean ipgeo;
        private UserBean user;

        public int getLoginMode() {
            return loginMode;
        }

        public IpgeoBean getIpgeo() {
            return ipgeo;
        }

        public UserBean getUser() {
            return user;
        }

        public static class IpgeoBean {
            private String countryCode;

            public String getCountryCode() {
                return countryCode;
            }
        }

        public static class UserBean {
            private String id;
            private String email;
            private String nickName;
            private String firstName;
            private String lastName;
            private String avatar;
            private String continent;
            private String region;
            private String language;
            /**
             * A boxed Integer, unlike the int counters, so null marks an absent value; unboxing it
             * into an int while it is null throws NullPointerException.
             */
            private Integer privacy;
            /**
             * A plain int, so an absent value reads as 0 and can't be told apart from a real 0.
             */
            private int userInfoComplete;
            private int freeMinutes;
            /**
             * Free and purchased minutes are kept apart; any total of the two is for the caller to
             * compute.
             */
            private int purchaseMinutes;
            private SettingBean setting;

            public String getId() {
                return id;
            }

            public String getEmail() {
                return email;
            }

            public String getNickName() {
                return nickName;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContinent() {
                return continent;
            }

            public String getRegion() {
                return region;
            }

            public String getLanguage() {
                return language;
            }

            public Integer getPrivacy() {
                return privacy;
            }

            public int getUserInfoComplete() {
                return userInfoComplete;
            }

            public int getFreeMinutes() {
                return freeMinutes;
            }

            public int getPurchaseMinutes() {
                return purchaseMinutes;
            }

            public SettingBean getSetting() {
                return setting;
            }

            public static class SettingBean {
                /**
                 * Kept as an unparsed string; its format is not checked here.
                 */
                private String dateOfBirth;
                private int gender;
                private int unitOfMeasurement;
                /**
                 * Height and weight are ints, so they can't hold fractional values.
                 */
                private int height;
                private int weight;

                public String getDateOfBirth() {
                    return dateOfBirth;
                }

                public int getGender() {
                    return gender;
                }

                public int getUnitOfMeasurement() {
                    return unitOfMeasurement;
                }

                public int getHeight() {
                    return height;
                }

                public int getWeight() {
                    return weight;
                }
            }
        }
    }
}
