/*
 * Room data-access interface for the catalog table, offering observable LiveData queries plus
 * suspend insert and delete by id.
 */
package com.mj.digitalreader.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.mj.digitalreader.domain.model.Catalog

@Dao
interface CatalogDao {

    @Query("SELECT * FROM catalog")
    fun getCatalogModels(): LiveData<List<Catalog>>

    /**
     * A row matches if any one of title, href or type is equal, not all three.
     */
    @Query("SELECT * FROM catalog WHERE title = :title OR href = :href OR type = :type")
    fun getCatalogModels(title:String,href:String,type:Int): LiveData<List<Catalog>>

    @Insert
    suspend fun insertCatalog(catalog: Catalog):Long

    @Query("DELETE FROM catalog WHERE id = :id")
    suspend fun deleteCatalog(id: Long)

}
