/*
 * RepositoryTest parses getRecordTypeIndexJson output into a list of these.
 */
package com.lantatec.jzapp.manager.domain

/**
 * 类别的排序索引，同步到云端
 */
class RecordTypeIndexDO {
    var recordTypeID: Long = 0
    var index: Int = 0
}
