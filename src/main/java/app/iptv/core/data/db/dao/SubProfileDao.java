package app.iptv.core.data.db.dao;

/**
 * Sub-profiles are ConnectionInfoModel rows (see ConnectionInfoDao); nothing is read through this
 * DAO.
 */
public interface SubProfileDao {
}
