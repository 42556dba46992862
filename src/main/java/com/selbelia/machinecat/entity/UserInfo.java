/*
 * Holds status strings and a list of DataBean user records, each carrying account, identity,
 * contact, tenant and audit fields plus a nested PageBean of paging values. Every member is a bare
 * field with a getter and setter, and nothing derives, validates or copies values, so all
 * consistency rules rest with whoever fills the object. Unset object fields read null and unset
 * primitives read 0 or false, so a default cannot be told apart from a stored value of the same
 * kind.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class UserInfo {


    private String msg;
    private String ret;
    /**
     * The list is held and returned by reference, so changes made through getData show up here; it
     * is null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Static nested, so instances need no enclosing UserInfo; its own nested PageBean is static as
     * well.
     */
    public static class DataBean {

        /**
         * admin, assign and manager are independent primitives defaulting to false, and nothing
         * stops all three from being true at once.
         */
        private boolean admin;
        private boolean assign;
        /**
         * createTime and modifyTime are longs, whereas disableDate and enableDate are Strings, so
         * comparing a creation time with an enable date needs parsing first. An unset long reads
         * 0, the same as a stored 0.
         */
        private long createTime;
        private String createUserid;
        /**
         * customerId, customerName and the other Object-typed fields accept any value; callers
         * read them back as Object and must check the type before casting.
         */
        private Object customerId;
        private Object customerName;
        private String disableDate;
        private String duty;
        private String enableDate;
        private String id;
        private String idcardNo;
        private String imgFileid;
        /**
         * isLocked is text rather than a boolean, so a lock test compares strings. An unset value
         * is null, and calling equals on it directly throws NullPointerException, so compare from
         * the constant side.
         */
        private String isLocked;
        private Object localeCode;
        private String loginName;
        private String mailAddress;
        private boolean manager;
        private long modifyTime;
        private String modifyUserid;
        private String nickName;
        /**
         * page is a nested object held by reference; it is null until setPage runs, so
         * getPage().getPageNo() throws NullPointerException on a record whose page was never set.
         */
        private PageBean page;
        /**
         * Stored and returned as the same String by its accessors, with no transformation here.
         */
        private String password;
        private String photo;
        /**
         * pswdErrorNum is an unbounded int, while pswdErrorTime beside it is an Object. The two
         * are set separately, and nothing keeps them in step.
         */
        private int pswdErrorNum;
        private Object pswdErrorTime;
        private Object remark;
        private Object rootTenantCode;
        private Object rootTenantId;
        private Object rootTenantName;
        private String sex;
        private String status;
        private Object tenant;
        private Object tenantCode;
        private String tenantId;
        private Object tenantName;
        private Object ticket;
        private String userDesc;
        /**
         * userIntId is an int kept alongside the String id; the two are separate fields, and
         * neither is derived from the other.
         */
        private int userIntId;
        private String userName;
        private Object userRoleType;
        private String userTel;
        private String userType;
        private String workcardNo;

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateUserid() {
            return createUserid;
        }

        public Object getCustomerId() {
            return customerId;
        }

        public Object getCustomerName() {
            return customerName;
        }

        public String getDisableDate() {
            return disableDate;
        }

        public String getDuty() {
            return duty;
        }

        public String getEnableDate() {
            return enableDate;
        }

        public String getId() {
            return id;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public String getImgFileid() {
            return imgFileid;
        }

        /**
         * Named with get rather than is because the field is a String, so tools following the
         * JavaBeans convention see a property named isLocked.
         */
        public String getIsLocked() {
            return isLocked;
        }

        public Object getLocaleCode() {
            return localeCode;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMailAddress() {
            return mailAddress;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getModifyUserid() {
            return modifyUserid;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Returns the same PageBean instance that was set, so edits made to it change this record.
         */
        public PageBean getPage() {
            return page;
        }

        public String getPassword() {
            return password;
        }

        public String getPhoto() {
            return photo;
        }

        public int getPswdErrorNum() {
            return pswdErrorNum;
        }

        public Object getPswdErrorTime() {
            return pswdErrorTime;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getRootTenantCode() {
            return rootTenantCode;
        }

        public Object getRootTenantId() {
            return rootTenantId;
        }

        public Object getRootTenantName() {
            return rootTenantName;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public Object getTenant() {
            return tenant;
        }

        public Object getTenantCode() {
            return tenantCode;
        }

        public String getTenantId() {
            return tenantId;
        }

        public Object getTenantName() {
            return tenantName;
        }

        public Object getTicket() {
            return ticket;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public int getUserIntId() {
            return userIntId;
        }

        public String getUserName() {
            return userName;
        }

        public Object getUserRoleType() {
            return userRoleType;
        }

        public String getUserTel() {
            return userTel;
        }

        public String getUserType() {
            return userType;
        }

        public String getWorkcardNo() {
            return workcardNo;
        }

        /**
         * These boolean getters use the is prefix, so under the JavaBeans convention the
         * properties are named admin, assign and manager.
         */
        public boolean isAdmin() {
            return admin;
        }

        public boolean isAssign() {
            return assign;
        }

        public boolean isManager() {
            return manager;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public void setAssign(boolean assign) {
            this.assign = assign;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserid(String createUserid) {
            this.createUserid = createUserid;
        }

        public void setCustomerId(Object customerId) {
            this.customerId = customerId;
        }

        public void setCustomerName(Object customerName) {
            this.customerName = customerName;
        }

        public void setDisableDate(String disableDate) {
            this.disableDate = disableDate;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public void setEnableDate(String enableDate) {
            this.enableDate = enableDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public void setImgFileid(String imgFileid) {
            this.imgFileid = imgFileid;
        }

        public void setIsLocked(String isLocked) {
            this.isLocked = isLocked;
        }

        public void setLocaleCode(Object localeCode) {
            this.localeCode = localeCode;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMailAddress(String mailAddress) {
            this.mailAddress = mailAddress;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setModifyUserid(String modifyUserid) {
            this.modifyUserid = modifyUserid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPswdErrorNum(int pswdErrorNum) {
            this.pswdErrorNum = pswdErrorNum;
        }

        public void setPswdErrorTime(Object pswdErrorTime) {
            this.pswdErrorTime = pswdErrorTime;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setRootTenantCode(Object rootTenantCode) {
            this.rootTenantCode = rootTenantCode;
        }

        public void setRootTenantId(Object rootTenantId) {
            this.rootTenantId = rootTenantId;
        }

        public void setRootTenantName(Object rootTenantName) {
            this.rootTenantName = rootTenantName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTenant(Object tenant) {
            this.tenant = tenant;
        }

        public void setTenantCode(Object tenantCode) {
            this.tenantCode = tenantCode;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public void setTenantName(Object tenantName) {
            this.tenantName = tenantName;
        }

        public void setTicket(Object ticket) {
            this.ticket = ticket;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public void setUserIntId(int userIntId) {
            this.userIntId = userIntId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserRoleType(Object userRoleType) {
            this.userRoleType = userRoleType;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setWorkcardNo(String workcardNo) {
            this.workcardNo = workcardNo;
        }

        /**
         * Groups paging values, each stored as a plain number or string, and none is computed from
         * the others. For example, setting pageNo to 3 with pageSize 10 leaves firstResult,
         * maxResults and pageCount unchanged, so a caller must set each of them as well.
         */
        public static class PageBean {

            private int count;
            private String databaseType;
            private int firstResult;
            /**
             * list is a wildcard List, so its element type is unknown: entries can be read only as
             * Object, and adding anything other than null does not compile.
             */
            private List<?> list;
            private int maxResults;
            private String orderBy;
            /**
             * pageCount is not recalculated from count and pageSize. With count 25 and pageSize 10
             * it still reads whatever was last set, or 0 if it was never set.
             */
            private int pageCount;
            private int pageNo;
            private int pageSize;

            public int getCount() {
                return count;
            }

            public String getDatabaseType() {
                return databaseType;
            }

            public int getFirstResult() {
                return firstResult;
            }

            /**
             * Returns the held list reference itself, not a copy.
             */
            public List<?> getList() {
                return list;
            }

            public int getMaxResults() {
                return maxResults;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getPageNo() {
                return pageNo;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setDatabaseType(String databaseType) {
                this.databaseType = databaseType;
            }

            public void setFirstResult(int firstResult) {
                this.firstResult = firstResult;
            }

            /**
             * Accepts a List of any element type, since the parameter is List<?>.
             */
            public void setList(List<?> list) {
                this.list = list;
            }

            public void setMaxResults(int maxResults) {
                this.maxResults = maxResults;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setPageNo(int pageNo) {
                this.pageNo = pageNo;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }
        }
    }
}
