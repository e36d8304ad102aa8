/*
 * List item for BaseQuickAdapter section lists: it is either a header row with a string title or a
 * content row wrapping a ReportTypeEntity.
 */
package com.valvatro.travel.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ReportSection extends SectionEntity<ReportTypeEntity> {
    public ReportSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ReportSection(ReportTypeEntity reportTypeEntity) {
        super(reportTypeEntity);
    }
}
