package com.renladex.data.db.entities;

import com.renladex.data.db.entities.gen.AdLocaleEntityDao;
import com.renladex.data.db.entities.gen.AdSplashEntityDao;
import com.renladex.data.db.entities.gen.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * The splash ad: when it was updated, the window it is shown in (start inclusive, end exclusive,
 * local milliseconds) and its image URL per locale (AdLocaleEntity rows whose adId is this id).
 */
public class AdSplashEntity {

    private Long id;
    private long timeUpdate;
    /**
     * The window is timeStart <= now < timeEnd. With start 1000 and end 2000, the ad shows at 1000
     * but not at 2000.
     */
    private long timeStart;
    private long timeEnd;
    private List<AdLocaleEntity> ads;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AdSplashEntityDao myDao;

    public AdSplashEntity() {
    }

    public AdSplashEntity(Long id, long timeUpdate, long timeStart, long timeEnd) {
        this.id = id;
        this.timeUpdate = timeUpdate;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<AdLocaleEntity> getAds() {
        // The query runs outside the lock. If two threads race, the first list stored is kept and
        // the other is dropped.
        if (ads == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // An entity never loaded or inserted through a session has no daoSession and
                // cannot load its ads.
                throw new DaoException("Entity is detached from DAO context");
            }
            AdLocaleEntityDao targetDao = daoSession.getAdLocaleEntityDao();
            List<AdLocaleEntity> adsNew = targetDao._queryAdSplashEntity_Ads(id);
            synchronized (this) {
                if (ads == null) {
                    ads = adsNew;
                }
            }
        }
        return ads;
    }

    public void setAds(List<AdLocaleEntity> ads) {
        this.ads = ads;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAds() {
        // Synchronized so a reset cannot fall between the check and the store in getAds.
        ads = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows daoSession, so passing null detaches both.
        myDao = daoSession != null ? daoSession.getAdSplashEntityDao() : null;
    }
}
