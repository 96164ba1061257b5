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

    void insertAll(List<SettingEntity> settings);

    void delete(SettingEntity user);
}
