/*
 * Holds ret, msg and a list of DataBean records, each carrying a user's login details plus a
 * nested PageBean of paging values. Every accessor reads or writes one field directly with no
 * checks, so the object reflects only what its setters were given. Several fields are typed
 * Object, so their runtime type is whatever was assigned and must be checked before casting.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class LoginResult {

	private String msg;
	private String ret;
	/**
	 * Returned by getData() as the same list object, so edits through it change this instance;
	 * null until set.
	 */
	private List<DataBean> data;

	public String getMsg() {
		return msg;
	}

	public String getRet() {
		return ret;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * One user record; fields typed Object keep whatever value was assigned, while String fields
	 * are stored as given without trimming or checks.
	 */
	public static class DataBean {

		private Object createTime;
		private Object createUserid;
		private String id;
		private String imgUrl_01;
		private String imgUrl_02;
		private String loginName;
		/**
		 * A primitive long, so it reads 0 when never set, not null.
		 */
		private long loginTime;
		private Object modifyTime;
		private Object modifyUserid;
		/**
		 * Null until setPage runs; callers reading paging data must check for that first.
		 */
		private PageBean page;
		private String serverUrl;
		private String status;
		private String systemTag;
		private String ticket;
		private Object remark;


		private String userName_01;
		private Object userTel;
		/**
		 * Stored by reference: setUserFunctions keeps the caller's list, and getUserFunctions
		 * hands back that same list.
		 */
		private List<String> userFunctions;

		public Object getCreateTime() {
			return createTime;
		}

		public Object getCreateUserid() {
			return createUserid;
		}

		public String getId() {
			return id;
		}

		public String getImgUrl_01() {
			return imgUrl_01;
		}

		public String getImgUrl_02() {
			return imgUrl_02;
		}

		public String getLoginName() {
			return loginName;
		}

		public long getLoginTime() {
			return loginTime;
		}

		public Object getModifyTime() {
			return modifyTime;
		}

		public Object getModifyUserid() {
			return modifyUserid;
		}

		public PageBean getPage() {
			return page;
		}

		public Object getRemark() {
			return remark;
		}

		public String getServerUrl() {
			return serverUrl;
		}

		public String getStatus() {
			return status;
		}

		public String getSystemTag() {
			return systemTag;
		}

		public String getTicket() {
			return ticket;
		}

		public List<String> getUserFunctions() {
			return userFunctions;
		}

		public String getUserName_01() {
			return userName_01;
		}

		public Object getUserTel() {
			return userTel;
		}

		public void setCreateTime(Object createTime) {
			this.createTime = createTime;
		}

		public void setCreateUserid(Object createUserid) {
			this.createUserid = createUserid;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImgUrl_01(String imgUrl_01) {
			this.imgUrl_01 = imgUrl_01;
		}

		public void setImgUrl_02(String imgUrl_02) {
			this.imgUrl_02 = imgUrl_02;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public void setLoginTime(long loginTime) {
			this.loginTime = loginTime;
		}

		public void setModifyTime(Object modifyTime) {
			this.modifyTime = modifyTime;
		}

		public void setModifyUserid(Object modifyUserid) {
			this.modifyUserid = modifyUserid;
		}

		public void setPage(PageBean page) {
			this.page = page;
		}

		public void setRemark(Object remark) {
			this.remark = remark;
		}

		public void setServerUrl(String serverUrl) {
			this.serverUrl = serverUrl;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setSystemTag(String systemTag) {
			this.systemTag = systemTag;
		}

		public void setTicket(String ticket) {
			this.ticket = ticket;
		}

		public void setUserFunctions(List<String> userFunctions) {
			this.userFunctions = userFunctions;
		}

		public void setUserName_01(String userName_01) {
			this.userName_01 = userName_01;
		}

		public void setUserTel(Object userTel) {
			this.userTel = userTel;
		}


		/**
		 * Paging values for the record; each int defaults to 0, and no field is computed from
		 * another, so pageCount is not derived from count and pageSize here but holds only what
		 * was set.
		 */
		public static class PageBean {

			private int count;
			private String databaseType;
			/**
			 * firstResult, maxResults and pageNo are separate fields with no link kept between
			 * them by this class.
			 */
			private int firstResult;
			private int maxResults;
			private String orderBy;
			private int pageCount;
			private int pageNo;
			private int pageSize;
			/**
			 * Wildcard list: entries can be read only as Object.
			 */
			private List<?> list;

			public int getCount() {
				return count;
			}

			public String getDatabaseType() {
				return databaseType;
			}

			public int getFirstResult() {
				return firstResult;
			}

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
