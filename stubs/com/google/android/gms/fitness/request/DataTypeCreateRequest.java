// Stand-in for Play Services' DataTypeCreateRequest, written for this project.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for a custom data type: its name and fields.
 */
public class DataTypeCreateRequest {
    private String mName;
    private final List<Field> mFields = new ArrayList<>();

    private DataTypeCreateRequest() {
    }

    public String getName() {
        return mName;
    }

    public List<Field> getFields() {
        return mFields;
    }

    public static class Builder {
        private final DataTypeCreateRequest mRequest = new DataTypeCreateRequest();

        public Builder setName(String name) {
            mRequest.mName = name;
            return this;
        }

        public Builder addField(String name, int format) {
            mRequest.mFields.add(Field.zzn(name, format));
            return this;
        }

        public DataTypeCreateRequest build() {
            return mRequest;
        }
    }
}
