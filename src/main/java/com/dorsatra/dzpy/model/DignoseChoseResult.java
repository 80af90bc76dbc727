package com.dorsatra.dzpy.model;

import java.util.List;

/**
 * Answer of the API's diagnose?symptoms=&lt;id&gt;-&lt;id&gt;…: the names of the chosen symptoms,
 * whether the diagnosis is at its end, the related symptoms to ask about next, and the probable
 * illnesses with how likely each is (percent) and the symptoms that point to it. code 200 means
 * OK; otherwise message says why.
 */
public class DignoseChoseResult {

    private int code;
    private String message;
    private ResultsEntity results;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultsEntity getResults() {
        return results;
    }

    public static class ResultsEntity {
        private List<String> names;
        private boolean is_end;
        private List<RelSymptomsEntity> rel_symptoms;
        private List<ProIllsEntity> pro_ills;

        public List<String> getNames() {
            return names;
        }

        public boolean isIs_end() {
            return is_end;
        }

        public List<RelSymptomsEntity> getRel_symptoms() {
            return rel_symptoms;
        }

        public List<ProIllsEntity> getPro_ills() {
            return pro_ills;
        }

        /** A symptom, by id and name (also the symptoms the user has chosen). */
        public static class RelSymptomsEntity {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /** A probable illness. */
        public static class ProIllsEntity {
            private int ill_id;
            private String name;
            private double percent;
            private List<SymptomEntity> symptom;

            public int getIll_id() {
                return ill_id;
            }

            public String getName() {
                return name;
            }

            public double getPercent() {
                return percent;
            }

            public List<SymptomEntity> getSymptom() {
                return symptom;
            }

            public static class SymptomEntity {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
