/*
 * Holds one DAO per entity for a single greenDAO session, all working on the database handed in.
 * The constructor repeats the same four steps for each of the eight DAO classes, and the getters
 * only return the finished DAOs. daoConfigMap must contain every one of these classes, as
 * DaoMaster registers them; a missing entry makes get return null and the constructor fail.
 */
package me.kingnew.dian;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so a session keeps the same DAOs for its whole life.
     */
    private final UserDao userDao;
    private final SignDao signDao;
    private final LogcountsDao logcountsDao;
    private final TubiaoChoseDao tubiaoChoseDao;
    private final WheelCityDao wheelCityDao;
    private final BtSwithDao btSwithDao;
    private final GoodsItemBeanDao goodsItemBeanDao;
    private final LocalPublicGoodsDao localPublicGoodsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set next belongs to
        // this session and not to the map that other sessions also clone from.
        DaoConfig userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // type decides the entity cache: with IdentityScopeType.Session, rows this DAO has already
        // loaded come back as the same objects.
        userDaoConfig.initIdentityScope(type);
        userDao = new UserDao(userDaoConfig, this);
        // Maps the entity class to its DAO so that generic session calls given a User object reach
        // userDao.
        registerDao(User.class, userDao);

        DaoConfig signDaoConfig = daoConfigMap.get(SignDao.class).clone();
        signDaoConfig.initIdentityScope(type);
        signDao = new SignDao(signDaoConfig, this);
        registerDao(Sign.class, signDao);

        DaoConfig logcountsDaoConfig = daoConfigMap.get(LogcountsDao.class).clone();
        logcountsDaoConfig.initIdentityScope(type);
        logcountsDao = new LogcountsDao(logcountsDaoConfig, this);
        registerDao(Logcounts.class, logcountsDao);

        DaoConfig tubiaoChoseDaoConfig = daoConfigMap.get(TubiaoChoseDao.class).clone();
        tubiaoChoseDaoConfig.initIdentityScope(type);
        tubiaoChoseDao = new TubiaoChoseDao(tubiaoChoseDaoConfig, this);
        registerDao(TubiaoChose.class, tubiaoChoseDao);

        DaoConfig wheelCityDaoConfig = daoConfigMap.get(WheelCityDao.class).clone();
        wheelCityDaoConfig.initIdentityScope(type);
        wheelCityDao = new WheelCityDao(wheelCityDaoConfig, this);
        registerDao(WheelCity.class, wheelCityDao);

        DaoConfig btSwithDaoConfig = daoConfigMap.get(BtSwithDao.class).clone();
        btSwithDaoConfig.initIdentityScope(type);
        btSwithDao = new BtSwithDao(btSwithDaoConfig, this);
        registerDao(BtSwith.class, btSwithDao);

        DaoConfig goodsItemBeanDaoConfig = daoConfigMap.get(GoodsItemBeanDao.class).clone();
        goodsItemBeanDaoConfig.initIdentityScope(type);
        goodsItemBeanDao = new GoodsItemBeanDao(goodsItemBeanDaoConfig, this);
        registerDao(GoodsItemBean.class, goodsItemBeanDao);

        DaoConfig localPublicGoodsDaoConfig = daoConfigMap.get(LocalPublicGoodsDao.class).clone();
        localPublicGoodsDaoConfig.initIdentityScope(type);
        localPublicGoodsDao = new LocalPublicGoodsDao(localPublicGoodsDaoConfig, this);
        registerDao(LocalPublicGoods.class, localPublicGoodsDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public SignDao getSignDao() {
        return signDao;
    }

    public LogcountsDao getLogcountsDao() {
        return logcountsDao;
    }

    public TubiaoChoseDao getTubiaoChoseDao() {
        return tubiaoChoseDao;
    }

    public WheelCityDao getWheelCityDao() {
        return wheelCityDao;
    }

    public BtSwithDao getBtSwithDao() {
        return btSwithDao;
    }

    public GoodsItemBeanDao getGoodsItemBeanDao() {
        return goodsItemBeanDao;
    }

    public LocalPublicGoodsDao getLocalPublicGoodsDao() {
        return localPublicGoodsDao;
    }
}
