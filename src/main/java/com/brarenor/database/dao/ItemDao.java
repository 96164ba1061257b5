package com.brarenor.database.dao;

import com.brarenor.database.entity.SettingEntity;

import java.util.List;

/**
 * Reads and writes SettingEntity records; findAllById returns every match as a list.
 */
public interface ItemDao {

    SettingEntity findById(Long id);

    List<SettingEntity> findAllById(Long id);

    void insert(SettingEntity setting);

    void delete(List<SettingEntity> settings);

    void update(SettingEntity setting);

    /** The rows of one dubbing (findAllById under the dubbing screens' name). */
    default List<SettingEntity> getByDubbingId(Long dubbingId) {
        return findAllById(dubbingId);
    }

    /** One audio row by its id (findById under the dubbing screens' name). */
    default SettingEntity getById(Long dubbingAudioId) {
        return findById(dubbingAudioId);
    }
}
